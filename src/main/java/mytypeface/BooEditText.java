/*
 * An EditText that keeps a font index, font name and bold flag in fields, written and read through
 * plain accessors; none of its constructors touch them.
 */
package mytypeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BooEditText extends EditText {

    private int typeface;
    private String typefacename;
    /**
     * Starts false; the other two fields start at 0 and null until set.
     */
    private boolean bold = false;

    public BooEditText(Context context) {
        super(context);
    }

    public BooEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BooEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /**
     * A one-argument overload that stores the name; the no-argument getTypefaceName returns it.
     */
    public void getTypefaceName(String facename){
        this.typefacename = facename;
    }

    public boolean getTypefaceBold(){
        return bold;
    }

    public void setTypefaceBold(boolean bold){
        this.bold = bold;
    }

    @SuppressLint("ResourceAsColor")
    public void setEditViewAveair(Context context,int index,boolean b,EditText v){
    }

    public void setEditViewAveair(Context context,String fontname,boolean b,EditText v){
    }
}
