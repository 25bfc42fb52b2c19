/*
 * A holder with public fields that analysis_Stick_Json.getMainFile fills key by key and that
 * BooChat_Stick_Detailed keeps. When the json leaves a key out, the int fields stay 0 and str_text
 * stays as initialised.
 */
package com.telmetia.chat.stick;

/**
 * Layout of a sticker as its pack's "<name>.json" describes it. A sticker with
 * b_sticker_edit_word lets the user type a caption: the picture is shown f_image_width by
 * f_image_height, the text box sits at f_txt_frame_x/y with the given size and hint str_text,
 * and the text is drawn on the frames after i_loop_from up to i_loop_end. Without a json file the
 * sticker is a plain animated one.
 */
public class Stick_DetailedClass {
    public boolean b_sticker_edit_word = false;
    public int f_image_width;
    public int f_image_height;
    public int f_txt_frame_x;
    public int f_txt_frame_y;
    public int f_txt_frame_width;
    public int f_txt_frame_heith;
    public int i_loop_from;
    public int i_loop_end;
    public String str_text = "";
}
