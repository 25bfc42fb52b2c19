/*
 * A Button that switches between two looks through setClick, and that keeps a font index, font
 * name and bold flag in fields for its getters to return.
 */
package mytypeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.telmetia.chat.R;

public class BooButton extends Button {

    private int typeface;
    private String typefacename;
    private boolean bold = false;
    /**
     * Holds the last value given to setClick. No constructor calls setClick, so a new button keeps
     * its layout background and clickability until setClick is called.
     */
    private boolean click = false;
    /**
     * Set only by the two constructors taking an AttributeSet; after the one-argument constructor
     * it stays null.
     */
    private Context mContext;// 上下文
    public BooButton(Context context) {
        super(context);
    }

    public BooButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BooButton(Context context, AttributeSet attrs, int defStyle) {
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

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
        // In the layout editor preview only the flag is recorded, so no background resource is
        // loaded there.
        if (!this.isInEditMode()) {
            // Clickable and focusable always follow the flag together; true selects the bg1
            // drawable.
            if (click) {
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

    public void setButtonAveair(Context context,int index,boolean b,Button v){
    }

    public void setButtonAveair(Context context,String fontname,boolean b,Button v){
    }

}
