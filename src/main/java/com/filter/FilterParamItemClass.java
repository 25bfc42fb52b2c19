/*
 * Holds one animation item's settings as plain mutable fields, each written by a set method and
 * read by a get method with no checks, conversion or side effects. Values can be set in any order
 * and read back later. Nothing here ties one field to another, so keeping frame counts, start
 * indexes and centre points consistent is left to the code that fills the object.
 * FilterParamSecondClass keeps these items in two lists. There is no synchronization, so an
 * instance shared across threads needs outside locking.
 */
package com.filter;

/**
 * A new instance has every field at its declared default, so a reader cannot tell an unset int
 * from one set to 0, except for the fields that start at -1.
 */
public class FilterParamItemClass {
	public void setleft_action_frames(int left_action_frames) {
		this.left_action_frames = left_action_frames;
	}
	public void setb_3d(boolean b) {
		this.b_3d = b;
	}
	public void setb_has_normal_animation(boolean b) {
		this.b_has_normal_animation = b;
	}
	public void setb_has_action_animation(boolean b) {
		this.b_has_action_animation = b;
	}
	public void setleft_frames(int left_frames) {
		this.left_frames = left_frames;
	}
	public void setanimation_frames(int animation_frames) {
		this.animation_frames = animation_frames;
	}
	public void setpoint_center_offset_x(float point_center_offset_x) {
		this.point_center_offset_x = point_center_offset_x;
	}
	public void setright_action_from(int right_action_from) {
		this.right_action_from = right_action_from;
	}
	public void setleft_action_from(int left_action_from) {
		this.left_action_from = left_action_from;
	}
	public void setall_frames(int all_frames) {
		this.all_frames = all_frames;
	}
	public void setright_from(int right_from) {
		this.right_from = right_from;
	}
	public void setleft_from(int left_from) {
		this.left_from = left_from;
	}
	public void setright_frames(int right_frames) {
		this.right_frames = right_frames;
	}
	public void setpoint_center_x(int point_center_x) {
		this.point_center_x = point_center_x;
	}
	public void setpoint_center_y(int point_center_y) {
		this.point_center_y = point_center_y;
	}
	public void setb_full_screen_animation(boolean b) {
		this.b_full_screen_animation = b;
	}
	public void setpoint_center_offset_y(float point_center_offset_y) {
		this.point_center_offset_y = point_center_offset_y;
	}
	public void setrotate_line_right(int rotate_line_right) {
		this.rotate_line_right = rotate_line_right;
	}
	public void setrotate_line_left(int rotate_line_left) {
		this.rotate_line_left = rotate_line_left;
	}
	public void setb_action_main(boolean b) {
		this.b_action_main = b;
	}
	public void setanimation_name(String animation_name) {
		this.animation_name = animation_name;
	}
	public void setbase_path(String base_path) {
		this.base_path = base_path;
	}
	public void setb_face_rect_animation(boolean b) {
		this.b_face_rect_animation = b;
	}
	public void setanimation_from(int animation_from) {
		this.animation_from = animation_from;
	}
	public void setanimation_action_from(int animation_action_from) {
		this.animation_action_from = animation_action_from;
	}
	public void setright_action_frames(int right_action_frames) {
		this.right_action_frames = right_action_frames;
	}
	public void setanimation_action_frames(int animation_action_frames) {
		this.animation_action_frames = animation_action_frames;
	}
	public void setb_for_pupil(boolean b) {
		this.b_for_pupil = b;
	}
	public void setpupil_type(int pupil_type) {
		this.pupil_type = pupil_type;
	}
	public int getleft_action_frames() {
		return left_action_frames;
	}
	public boolean getb_3d() {
		return b_3d;
	}
	public boolean getb_has_normal_animation() {
		return b_has_normal_animation;
	}
	public boolean getb_has_action_animation() {
		return b_has_action_animation;
	}
	/**
	 * Returns left_frames, but its name is spelled differently from setleft_frames, so search by
	 * the field name when tracing who reads it.
	 */
	public int gettleft_frames() {
		return left_frames;
	}
	public int getanimation_frames() {
		return animation_frames;
	}
	public float getpoint_center_offset_x() {
		return point_center_offset_x;
	}
	public int getright_action_from() {
			return right_action_from;
	}
	public int getleft_action_from() {
			return left_action_from;
	}
	public int getall_frames() {
		return all_frames;
    }
	public int getright_from() {
		return right_from;
    }
	public String getanimation_name() {
		return animation_name;
    }
	public String getbase_path() {
		return base_path;
    }
	public int getleft_from() {
		return left_from;
    }
	public int getright_frames() {
		return right_frames;
	}
	/**
	 * Returns point_center_x, and like gettleft_frames its spelling differs from the matching
	 * setter setpoint_center_x.
	 */
	public int gettpoint_center_x() {
		return point_center_x;
    }
	public int getpoint_center_y() {
		return point_center_y;
    }
	public boolean getb_full_screen_animation() {
		return b_full_screen_animation;
    }
	public float getpoint_center_offset_y() {
		return point_center_offset_y;
    }
	public int getrotate_line_right() {
		return rotate_line_right;
    }
	public int getrotate_line_left() {
		return rotate_line_left;
    }
	public boolean getb_action_main() {
		return b_action_main;
    }
	public boolean getb_face_rect_animation() {
		return b_face_rect_animation;
    }
	public int getanimation_from() {
		return animation_from;
    }
	public int getanimation_action_from() {
		return animation_action_from;
    }
	public int getright_action_frames() {
		return right_action_frames;
    }
	public int getanimation_action_frames() {
		return animation_action_frames;
    }
	public boolean getb_for_pupil() {
		return b_for_pupil;
    }
	public int getpupil_type() {
		return pupil_type;
    }
	/**
	 * b_for_pupil and pupil_type are stored separately, so setting one leaves the other unchanged.
	 */
	private boolean b_for_pupil=false;
	/**
	 * Starts at -1 rather than 0, so a reader can tell the default from an assigned 0, and
	 * setpupil_type accepts any int, -1 included.
	 */
	private int pupil_type=-1;	
	private boolean b_face_rect_animation=false;
	private int animation_from=0;
	private int animation_action_from=0;
	private int right_action_frames=0;
	private int animation_action_frames=0;
	private boolean b_action_main=false;
	/**
	 * Both strings start empty rather than null, so their getters return a non-null String unless
	 * a caller passes null to the setter.
	 */
	private String animation_name="";
	private String base_path="";
	/**
	 * Both rotate lines start at -1, like pupil_type, which keeps the default apart from a set 0.
	 */
	private int rotate_line_left=-1;
	private int rotate_line_right=-1;
	private boolean b_full_screen_animation=false;
	private boolean b_3d=false;
	private boolean b_has_normal_animation=false;
	private boolean b_has_action_animation=false;
	private int left_action_frames=0;
	private int left_frames=0;
	private int animation_frames=0;
	/**
	 * The offsets are float while point_center_x and point_center_y are int, so fractional
	 * positions can be kept only in these two fields.
	 */
	private float point_center_offset_x=0;
	private float point_center_offset_y=0;
	
	/**
	 * These start and count fields are stored independently of all_frames. Any rule such as a
	 * start plus its frame count staying within all_frames is up to the code that fills them.
	 */
	private int right_action_from=0;
	private int left_action_from=0;
	private int all_frames=0;
	private int right_from=0;
	private int left_from=0;
	private int right_frames=0;
	/**
	 * Both centre coordinates start at -1, so a reader can tell them from an assigned 0.
	 */
	private int point_center_x=-1;
	private int point_center_y=-1;
}
