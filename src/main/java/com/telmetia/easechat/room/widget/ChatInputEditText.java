/*
 * Keeps mention markers in a chat input field. addAtSpan inserts a display name at the cursor and
 * tags it with a private MyTextSpan that carries the user id and name. getAtParamString turns
 * those tags back into JSON giving each mention's text, position and length. onTextChanged removes
 * a whole mention when a backspace breaks it. setAtImageSpan is a separate path that draws names
 * from a map as bitmap chips over the first place each name appears.
 */
package com.telmetia.easechat.room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.model.TextAtFModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import mytypeface.BooEditText;

public class ChatInputEditText extends BooEditText {
    private StringBuilder builder;
    private String TAG = ChatInputEditText.class.getSimpleName();

    public ChatInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the map's keys are read. Each non-blank key found in the text gets an image span over
     * its first occurrence, so a name written twice is drawn once. A trailing ASCII or fullwidth
     * at sign is removed first.
     */
    public void setAtImageSpan(HashMap atHashMap) {
        String content = String.valueOf(getText());
        if(content.endsWith("@") || content.endsWith("\uff20")){
            content = content.substring(0,content.length() - 1);
        }
        SpannableString ss = new SpannableString(content);
        if (atHashMap.size() > 0) {
            Set<String> keys = atHashMap.keySet();
            for (String key : keys) {
                if (key != null && key.trim().length() > 0) {
                    Bitmap bmp = getNameBitmap(key);
                    if(content.indexOf(key) < 0 || ( content.indexOf(key) + key.length() > content.length())) continue;
                    ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {
                        @Override
                        public Drawable getDrawable() {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                            drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                            return drawable;
                        }
                    }, content.indexOf(key), content.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // setTextKeepState replaces the text and keeps the current selection.
        setTextKeepState(ss);
    }

    /**
     * Renders the name at 16 sp in the m262626 color on a main_red background, sized to the
     * measured text width and the height of the text bounds. Names wider than the view's width
     * minus 50 sp are cut to fit and end in three dots.
     */
    private Bitmap getNameBitmap(String name) {
        String text = "" + name;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.m262626));
        // scaledDensity makes the size follow the user's font scale as well as the screen density.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int width = (int) paint.measureText(text);
        Bitmap bmp = null;
        if (text != null && text.length() > 0) {
            float len = paint.measureText(text);
            Log.d(TAG, "width= " + width + " getWidth= " + getWidth() + " =w= " + (getWidth() - 50 * getResources().getDisplayMetrics().scaledDensity));
            if(len > (getWidth() - 50 * getResources().getDisplayMetrics().scaledDensity)){
                // breakText returns how many characters fit in the available width; three of them
                // are dropped to make room for the dots.
                int end = paint.breakText(text, 0, text.length(), true, getWidth() - 50 * getResources().getDisplayMetrics().scaledDensity, null);
                text = text.substring(0,end - 3) + "...";
                int w = (int) paint.measureText(text);
                // The shortened text's own width sizes the bitmap, while the height still comes
                // from the bounds of the full name.
                bmp = Bitmap.createBitmap(w, rect.height(), Bitmap.Config.ARGB_8888);
            }else {
                 bmp = Bitmap.createBitmap(width, rect.height(), Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(getResources().getColor(R.color.main_red));
        Logger.d("ChatInputEditText rect_height= " + rect.height() + " rect_top= " + rect.top + " rect_bottom= " + rect.bottom);
        // Putting the baseline at height minus bounds.bottom puts the glyph tops at the bitmap's
        // top edge; bounds with top -30 and bottom 8 give height 38 and baseline 30.
        canvas.drawText(text, rect.left, rect.height() - rect.bottom, paint);
        return bmp;
    }

    /**
     * The cursor must already sit where the mention belongs. The inserted text is showText plus
     * one space, and the span covers both, so that trailing space is what a later backspace hits
     * first.
     */
    public void addAtSpan(String showText, String userId, String userName, String nickName) {
        builder = new StringBuilder();
        builder.append(showText).append(" ");
        getText().insert(getSelectionStart(), builder.toString());
        SpannableString sps = new SpannableString(getText());
        // The range is worked out back from the cursor, which the insert moves past the new text:
        // cursor 3 in "hi " with showText "@Ann" gives "hi @Ann ", end 8 and start 3.
        int s = getSelectionEnd() - builder.toString().length();
        int e = getSelectionEnd();
        UnSpanText unSpanText = new UnSpanText(s, e, builder.toString());
        makeSpan(sps, unSpanText, userId, userName, nickName);
        // The copy keeps earlier MyTextSpan tags along with the new one; setSelection(e) then puts
        // the cursor back after the mention.
        setText(sps);
        setSelection(e);
    }

    /**
     * True only if a tag's trimmed text equals the argument and its untrimmed text, with the
     * trailing space, still appears somewhere in the field.
     */
    public boolean isContainerAt(String at) {
        boolean isContainer = false;
        MyTextSpan[] spans = getText().getSpans(0, getText().length(), MyTextSpan.class);
        for (MyTextSpan myTextSpan : spans) {
            if (myTextSpan.showText.trim().equals(at) && getText().toString().contains(myTextSpan.showText)) {
                isContainer = true;
                break;
            }
        }
        return isContainer;
    }

    public boolean isHaveTextAt() {
        MyTextSpan[] spans = getText().getSpans(0, getText().length(), MyTextSpan.class);
        return spans != null && spans.length > 0;
    }

    public String getAtParamString() {
        TextAtFModel textAtFModel = new TextAtFModel();
        textAtFModel.f = new ArrayList<>();
        MyTextSpan[] spans = getText().getSpans(0, getText().length(), MyTextSpan.class);
        for (MyTextSpan myTextSpan : spans) {
            TextAtFModel.Item item = new TextAtFModel.Item();
            item.t = myTextSpan.getShowText().trim();
            if (getText().toString().contains(item.t)) {
                item.pa = new TextAtFModel.Item.Para();
                item.pa.id = myTextSpan.userId;
                item.pa.ua = myTextSpan.userName;
                item.pa.lo = getText().getSpanStart(myTextSpan);
                item.pa.le = myTextSpan.getShowText().trim().length();
                textAtFModel.f.add(item);
            }
        }
        return TextAtFModel.toJsonString(textAtFModel);
    }

    /**
     * Exclusive-exclusive flags keep text typed at either edge of the mention outside the tag.
     */
    private void makeSpan(Spannable sps, UnSpanText unSpanText, String userId, String userName, String nickName) {
        MyTextSpan ts = new MyTextSpan(unSpanText.returnText, userId, userName, nickName);
        int s = unSpanText.start;
        int e = unSpanText.end;
        sps.setSpan(ts, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Log.d(TAG, "lengthBefore= " + lengthBefore + " =lengthAfter= " + lengthAfter + " =start= " + start + " =text= " + text);
        // Only a one-character deletion is handled. Deleting the trailing space of "hi @Ann "
        // shrinks the tag to [3,7). Its end equals start 7 and "@Ann " is gone from the text, so
        // characters 3 to 7 are deleted, leaving "hi ".
        if (lengthBefore == 1 && lengthAfter == 0) {
            MyTextSpan[] spans = getText().getSpans(0, getText().length(), MyTextSpan.class);
            for (MyTextSpan myImageSpan : spans) {
                Log.d(TAG, "start= " + start + " getText().getSpanEnd(myImageSpan)= " + getText().getSpanEnd(myImageSpan) + " text= " + text.toString()
                        + " =showText= " + myImageSpan.getShowText() + " =endsWith= " + text.toString().endsWith(myImageSpan.getShowText()));
                if (getText().getSpanEnd(myImageSpan) == start
                        && !text.toString().contains(myImageSpan.getShowText())) {
                    // This nested delete calls onTextChanged again with lengthBefore 4, which
                    // fails the one-character check; the break stops the loop over the now stale
                    // span array.
                    getText().delete(getText().getSpanStart(myImageSpan), getText().getSpanEnd(myImageSpan));
                    break;
                }
            }
        }
    }


    /**
     * Carries the range and text of one inserted mention from addAtSpan to makeSpan.
     */
    private class UnSpanText {
        int start;
        int end;
        String returnText;


        UnSpanText(int start, int end, String returnText) {
            this.start = start;
            this.end = end;
            this.returnText = returnText;
        }
    }

    /**
     * Its update methods are empty, so it changes neither measuring nor drawing and only stores
     * the mention's text and user fields inside the text.
     */
    private class MyTextSpan extends MetricAffectingSpan {
        private String showText;
        private String userId;
        private String userName;
        private String nickName;

        public String getShowText() {
            return showText;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public MyTextSpan(String showText, String userId, String userName, String nickName) {
            this.showText = showText;
            this.userId = userId;
            this.userName = userName;
            this.nickName = nickName;
        }

        @Override
        public void updateMeasureState(TextPaint p) {

        }

        @Override
        public void updateDrawState(TextPaint tp) {

        }

    }

}
