/*
 * An EditText that holds a font index, font name and bold flag, and calls setEditViewAveair with
 * the index, the flag and itself at the end of every constructor.
 */
package mytypeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BooEditText1 extends EditText {

    private int typeface;
    private String typefacename;
    private boolean bold = false;
    private Context mContext;// 上下文
    public BooEditText1(Context context) {
        super(context);
        // Field initializers have run once super returns, so this passes index 0 and false.
        // mContext is never assigned in this constructor, so it passes null.
        setEditViewAveair(mContext,typeface,bold,this);
    }

    public BooEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Same call as in the other constructors, but with the context now stored; the index and
        // flag are still 0 and false.
        setEditViewAveair(mContext,typeface,bold,this);
    }

    public BooEditText1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setEditViewAveair(mContext,typeface,bold,this);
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
    @SuppressLint("ResourceAsColor")
    public void setEditViewAveair(Context context,int index,boolean b,EditText v){
    }

    public void setEditViewAveair(Context context,String fontname,boolean b,EditText v){
    }
}
