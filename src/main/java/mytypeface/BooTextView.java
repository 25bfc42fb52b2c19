/*
 * A TextView that switches between two looks through setClick, using the same two drawables as
 * BooButton. It also keeps a font index, font name and bold flag for its getters.
 */
package mytypeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telmetia.chat.R;

public class BooTextView extends TextView {
    private int typeface;
    private String typefacename;
    /**
     * Last value given to setClick, read by isClick. No constructor calls setClick, so the view
     * starts with its layout's own background.
     */
    private boolean click = false;
    private boolean bold = false;
    /**
     * Left null by the one-argument constructor; only the AttributeSet constructors store it.
     */
    private Context mContext;// 上下文

    public BooTextView(Context context) {
        super(context);

    }

    public BooTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BooTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public int getTypefaceIndex(){
        return typeface;

    }

    public void setTypefaceIndex(int typeface){
        this.typeface =  typeface;
    }

    public String getTypefaceName(){
        return typefacename;
    }

    public void getTypefaceName(String facename){
        this.typefacename = facename;
    }

    public boolean getTypefaceBold(){
        return bold;
    }

    public void setTypefaceBold(boolean bold){
        this.bold = bold;

    }

    public  void setClick(boolean click){
        this.click = click;
        // Skipped in the layout editor preview, where only the flag changes.
        if (!this.isInEditMode()) {
            if (click) {
                // Clickable and focusable follow the flag together; true selects the bg1 drawable.
                this.setClickable(true);
                this.setFocusable(true);
                this.setBackgroundResource(R.drawable.radiu_register_sselect_bg1);
            } else {
                this.setClickable(false);
                this.setFocusable(false);
                this.setBackgroundResource(R.drawable.radiu_register_sselect_bg);
            }
        }
    }

    public boolean isClick(){
        return click;
    }


    public void setTextViewAveair(Context context,int index,boolean b,TextView v){
    }

    public void setTextViewAveair(Context context,String fontname,boolean b,TextView v){
    }

}
