/*
 * Reads one effect's JSON description from a per-effect folder under the source base path supplied
 * by FileManage and maps it into a FilterParamSecondClass with nested item, music, face mask,
 * deformation and filter holders. A caller builds the class with a Context and calls
 * getFilterParam with the effect folder name. That one method reads the whole file into a string,
 * parses it with org.json, copies the top-level flags, and then uses those flags to decide which
 * optional sections to read. Each call replaces the result object and parsed root kept in fields,
 * and it closes and clears the shared reader field before returning. Checked I/O and JSON errors
 * are printed and swallowed, so callers get whatever was filled in before the failure.
 */
package com.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.soldanex.FileManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells lint the class is written against API level 8 (FROYO); it adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class FileParamJsonClass {
	/**
	 * Log tag for the per-line debug output written while the file is read.
	 */
	private String Tag = "FileJsonClass";
	private InputStream fil = null;
	/**
	 * Reader over the file being loaded, kept as a field so the finally block can close it; it is
	 * reset to null afterwards so the next call starts without a leftover reader.
	 */
	private BufferedReader br = null;
	/**
	 * Holds the latest line returned by readLine inside the read loop and is only meaningful
	 * during a call.
	 */
	private String line;
	private JSONObject dataJson = null;
	private JSONArray jsonarray = null;
	/**
	 * Result of the latest getFilterParam call; each call assigns a new instance, so objects
	 * returned earlier are not changed by later loads.
	 */
	private FilterParamSecondClass mFilterParamSecondClass = null;
	private Context mContext;
	/**
	 * Root JSON object of the last file that parsed; every section below reads from it, and it
	 * stays set after the call returns.
	 */
	private JSONObject filterPramObject = null;
	/**
	 * The Context is kept only to reach the FileManage singleton when a file is loaded.
	 */
	public FileParamJsonClass(Context context){
		mContext =context;
	}
	/**
	 * Returns a FilterParamSecondClass for the effect folder filtrname. The object is created
	 * before any I/O, so a missing file, bad JSON or a read error still yields a non-null result
	 * that is empty or partly filled instead of a checked exception.
	 */
	public FilterParamSecondClass getFilterParam(String filtrname) {
		mFilterParamSecondClass = new FilterParamSecondClass();
		
		// The base path is fetched on each call rather than cached in this class.
		final String rootpath = FileManage.getInstance(mContext).getSourceBasePath();
		// The parts are joined with no separator after rootpath, so the base path must already end
		// with one: a base of "res/" and the name "cat" give "res/cat/cat.json", while "res" would
		// give "rescat/cat.json".
		File file = new File(rootpath + filtrname + "/" + filtrname + ".json");
		try {
			// A missing file raises FileNotFoundException here; it is caught below and the
			// still-empty result is returned.
			FileInputStream sddir = new FileInputStream(file);
			// Bytes are decoded as UTF-8, so non-ASCII text in the JSON is read correctly.
			br = new BufferedReader(new InputStreamReader(sddir,
					"UTF-8"));
			// 读取data大括号json
			String str = "";
			// Each line is appended without its line terminator, which JSON tolerates because
			// whitespace between tokens is optional; a file holding "{", "\"a\":1" and "}" on
			// three lines becomes "{\"a\":1}".
			while (br != null && (line = br.readLine()) != null) {
				str += line;
				// str starts as "" and is only appended to, so this test always passes and the
				// whole text read so far is logged on every line.
				if (str != null) {
					Log.d(Tag, "str is ==========" + str);
				}
			}
			// An empty file leaves str as "", which org.json rejects with a JSONException, as it
			// does any text whose top level is not an object; either way the result stays empty.
			filterPramObject = new JSONObject(str);
			// 最前面的参数
			if (!filterPramObject.isNull("b_multi_face")) {
				// getBoolean also accepts the strings "true" and "false". Any other value type
				// throws a JSONException that stops all later parsing, while the fields already
				// copied are kept.
				mFilterParamSecondClass
						.setb_multi_face(filterPramObject
								.getBoolean("b_multi_face"));
			}
			// This flag is needed later, because the deformation_param section near the end is
			// parsed only when it is true.
			if (!filterPramObject.isNull("b_has_deformation")) {
				mFilterParamSecondClass
						.setb_has_deformation(filterPramObject
								.getBoolean("b_has_deformation"));
			}
			if (!filterPramObject.isNull("b_need_pay")) {

			}
			if (!filterPramObject.isNull("effect_name")) {
				mFilterParamSecondClass
						.seteffect_name(filterPramObject
								.getString("effect_name"));
			}
			if (!filterPramObject.isNull("effect_icon_name")) {
				mFilterParamSecondClass.seteffect_icon_name(filterPramObject
						.getString("effect_icon_name"));
			}
			// Like the other b_has_music* and b_use_face_mask* flags, this one must be set before
			// the section parsing at the end of the method, which reads it back through the getter
			// to decide whether music_param is loaded.
			if (!filterPramObject.isNull("b_has_music")) {
				mFilterParamSecondClass.setb_has_music(filterPramObject
						.getBoolean("b_has_music"));
			}
			if (!filterPramObject.isNull("b_has_action")) {
				mFilterParamSecondClass.setb_has_action(filterPramObject
						.getBoolean("b_has_action"));
			}
			// This flag gates filter_param below. That section has no isNull guard, so a true flag
			// with no filter_param object ends parsing with a JSONException.
			if (!filterPramObject.isNull("b_has_filter")) {
				mFilterParamSecondClass
						.setb_has_filter(filterPramObject
								.getBoolean("b_has_filter"));
			}
			if (!filterPramObject.isNull("b_has_deformation_action")) {
				mFilterParamSecondClass.setb_has_deformation_action(
						filterPramObject
								.getBoolean("b_has_deformation_action"));
			}
			if (!filterPramObject.isNull("b_use_face_filter")) {
				mFilterParamSecondClass.setb_use_face_filter(filterPramObject
						.getBoolean("b_use_face_filter"));
			}
			// proparty 中
			if (!filterPramObject.isNull("product_id")) {
				// Read with getString, which in Android's org.json turns a numeric product_id into
				// its text form instead of failing.
				mFilterParamSecondClass.setproduct_id(filterPramObject
						.getString("product_id"));
			}
			if (!filterPramObject.isNull("b_support_mouth_ani")) {
				mFilterParamSecondClass.setb_support_mouth_ani(filterPramObject
						.getBoolean("b_support_mouth_ani"));
			}
			if (!filterPramObject.isNull("b_support_eye_ani")) {
				mFilterParamSecondClass.setb_support_eye_ani(filterPramObject
						.getBoolean("b_support_eye_ani"));
			}
			if (!filterPramObject.isNull("b_has_music_action")) {
				mFilterParamSecondClass.setb_has_music_action(filterPramObject
						.getBoolean("b_has_music_action"));
			}
			if (!filterPramObject.isNull("b_has_music_all")) {
				mFilterParamSecondClass.setb_has_music_all(filterPramObject
						.getBoolean("b_has_music_all"));
			}
			// getInt accepts a JSON number or numeric text, and it truncates fractions, so 2.7
			// becomes 2.
			if (!filterPramObject.isNull("action_animation_type")) {
				mFilterParamSecondClass
						.setaction_animation_type(filterPramObject
								.getInt("action_animation_type"));
			}
			if (!filterPramObject.isNull("b_has_filter_action")) {
				mFilterParamSecondClass.setb_has_filter_action(filterPramObject
						.getBoolean("b_has_filter_action"));
			}
			if (!filterPramObject.isNull("b_use_3d")) {
				mFilterParamSecondClass.setb_use_3d(filterPramObject
						.getBoolean("b_use_3d"));
			}
			if (!filterPramObject.isNull("b_use_face_mask")) {
				mFilterParamSecondClass.setb_use_face_mask(filterPramObject
						.getBoolean("b_use_face_mask"));
			}
			if (!filterPramObject.isNull("b_use_face_mask_action")) {
				mFilterParamSecondClass
						.setb_use_face_mask_action(filterPramObject
								.getBoolean("b_use_face_mask_action"));
			}
			/**
			 * 最后边的具体 动画
			 */
			JSONArray jsonarry;
			// Each element of items becomes a FilterParamItemClass appended in array order. An
			// empty array adds nothing, and an element that is not an object throws a
			// JSONException, leaving only the items before it in the result.
			if (!filterPramObject.isNull("items")) {
				jsonarry = filterPramObject.getJSONArray("items");
				for (int i = 0; i < jsonarry.length(); i++) {
					FilterParamItemClass filterParamItemClass = new FilterParamItemClass();
					JSONObject jsonitem = jsonarry.getJSONObject(i);
					if (!jsonitem.isNull("left_action_frames")) {
						filterParamItemClass.setleft_action_frames(jsonitem
								.getInt("left_action_frames"));
					}
					if (!jsonitem.isNull("b_3d")) {
						filterParamItemClass.setb_3d(jsonitem
								.getBoolean("b_3d"));
					}
					if (!jsonitem.isNull("b_has_normal_animation")) {
						filterParamItemClass.setb_has_normal_animation(jsonitem
								.getBoolean("b_has_normal_animation"));
					}
					if (!jsonitem.isNull("b_has_action_animation")) {
						filterParamItemClass.setb_has_action_animation(jsonitem
								.getBoolean("b_has_action_animation"));
					}
					if (!jsonitem.isNull("left_frames")) {
						filterParamItemClass.setleft_frames(jsonitem
								.getInt("left_frames"));
					}
					if (!jsonitem.isNull("animation_frames")) {
						filterParamItemClass.setanimation_frames(jsonitem
								.getInt("animation_frames"));
					}
					if (!jsonitem.isNull("point_center_offset_x")) {
						// Offsets are read as text and parsed with Float.valueOf, so both 0.5 and
						// "0.5" give 0.5f. Non-numeric text throws a NumberFormatException, which
						// none of the catch blocks handles, so it propagates to the caller after
						// the finally block runs.
						filterParamItemClass.setpoint_center_offset_x(Float
								.valueOf(jsonitem
										.getString("point_center_offset_x")));
					}
					if (!jsonitem.isNull("right_action_from")) {
						filterParamItemClass.setright_action_from(jsonitem
								.getInt("right_action_from"));
					}
					if (!jsonitem.isNull("left_action_from")) {
						filterParamItemClass.setleft_action_from(jsonitem
								.getInt("left_action_from"));
					}
					if (!jsonitem.isNull("all_frames")) {
						filterParamItemClass.setall_frames(jsonitem
								.getInt("all_frames"));
					}
					if (!jsonitem.isNull("right_from")) {
						filterParamItemClass.setright_from(jsonitem
								.getInt("right_from"));
					}
					if (!jsonitem.isNull("left_from")) {
						filterParamItemClass.setleft_from(jsonitem
								.getInt("left_from"));
					}
					if (!jsonitem.isNull("right_frames")) {
						filterParamItemClass.setright_frames(jsonitem
								.getInt("right_frames"));
					}
					// b_face_rect_animation is read before the center and rotate keys because the
					// two checks below depend on it.
					if (!jsonitem.isNull("b_face_rect_animation")) {
						filterParamItemClass.setb_face_rect_animation(jsonitem
								.getBoolean("b_face_rect_animation"));
					}
					// When face-rect animation is on, point_center_x and point_center_y in the
					// file are ignored and the item keeps its defaults for them.
					if (!filterParamItemClass.getb_face_rect_animation()) {
						if (!jsonitem.isNull("point_center_x")) {
							filterParamItemClass.setpoint_center_x(jsonitem
									.getInt("point_center_x"));
						}
						if (!jsonitem.isNull("point_center_y")) {
							filterParamItemClass.setpoint_center_y(jsonitem
									.getInt("point_center_y"));
						}
					}
					if (!jsonitem.isNull("b_full_screen_animation")) {
						filterParamItemClass
								.setb_full_screen_animation(jsonitem
										.getBoolean("b_full_screen_animation"));
					}
					if (!jsonitem.isNull("point_center_offset_y")) {
						filterParamItemClass.setpoint_center_offset_y(Float
								.valueOf(jsonitem
										.getString("point_center_offset_y")));
					}
					// The rotate lines follow the same rule: they are taken from the file only
					// when b_face_rect_animation is false for this item.
					if (!filterParamItemClass.getb_face_rect_animation()) {
						if (!jsonitem.isNull("rotate_line_right")) {
							filterParamItemClass.setrotate_line_right(jsonitem
									.getInt("rotate_line_right"));
						}
						if (!jsonitem.isNull("rotate_line_left")) {
							filterParamItemClass.setrotate_line_left(jsonitem
									.getInt("rotate_line_left"));
						}
					}
					if (!jsonitem.isNull("b_action_main")) {
						filterParamItemClass.setb_action_main(jsonitem
								.getBoolean("b_action_main"));
					}
					if (!jsonitem.isNull("animation_name")) {
						filterParamItemClass.setanimation_name(jsonitem
								.getString("animation_name"));
					}
					if (!jsonitem.isNull("base_path")) {
						filterParamItemClass.setbase_path(jsonitem
								.getString("base_path"));
					}
					if (!jsonitem.isNull("animation_from")) {
						filterParamItemClass.setanimation_from(jsonitem
								.getInt("animation_from"));
					}
					if (!jsonitem.isNull("animation_action_from")) {
						filterParamItemClass
								.setanimation_action_from(jsonitem
										.getInt("animation_action_from"));
					}
					if (!jsonitem.isNull("right_action_frames")) {
						filterParamItemClass.setright_action_frames(jsonitem
								.getInt("right_action_frames"));
					}
					if (!jsonitem.isNull("b_for_pupil")) {
						filterParamItemClass.setb_for_pupil(jsonitem
								.getBoolean("b_for_pupil"));
					}
					if (!jsonitem.isNull("pupil_type")) {
						filterParamItemClass.setpupil_type(jsonitem
								.getInt("pupil_type"));
					}
					// An item is added only after all its keys are read, so an exception inside
					// one element drops that element but keeps the earlier ones.
					mFilterParamSecondClass
							.addfilterParamItemClass(filterParamItemClass);
				}
			}

			// next items
			if (!filterPramObject.isNull("next_items")) {
				// next_items elements go through nearly the same key set but are stored with
				// addnextfilterParamItemClass; the jsonarry variable from items is reused.
				jsonarry = filterPramObject.getJSONArray("next_items");
				for (int i = 0; i < jsonarry.length(); i++) {
					FilterParamItemClass filterParamItemNextClass = new FilterParamItemClass();
					JSONObject jsonitem = jsonarry.getJSONObject(i);
					if (!jsonitem.isNull("left_action_frames")) {
						filterParamItemNextClass.setleft_action_frames(jsonitem
								.getInt("left_action_frames"));
					}
					if (!jsonitem.isNull("b_3d")) {
						filterParamItemNextClass.setb_3d(jsonitem
								.getBoolean("b_3d"));
					}
					if (!jsonitem.isNull("b_has_normal_animation")) {
						filterParamItemNextClass
								.setb_has_normal_animation(jsonitem
										.getBoolean("b_has_normal_animation"));
					}
					if (!jsonitem.isNull("b_has_action_animation")) {
						filterParamItemNextClass
								.setb_has_action_animation(jsonitem
										.getBoolean("b_has_action_animation"));
					}
					if (!jsonitem.isNull("left_frames")) {
						filterParamItemNextClass.setleft_frames(jsonitem
								.getInt("left_frames"));
					}
					if (!jsonitem.isNull("animation_frames")) {
						filterParamItemNextClass.setanimation_frames(jsonitem
								.getInt("animation_frames"));
					}
					if (!jsonitem.isNull("point_center_offset_x")) {
						filterParamItemNextClass
								.setpoint_center_offset_x(Float
										.valueOf(jsonitem
												.getString("point_center_offset_x")));
					}
					if (!jsonitem.isNull("right_action_from")) {
						filterParamItemNextClass.setright_action_from(jsonitem
								.getInt("right_action_from"));
					}
					if (!jsonitem.isNull("left_action_from")) {
						filterParamItemNextClass.setleft_action_from(jsonitem
								.getInt("left_action_from"));
					}
					if (!jsonitem.isNull("all_frames")) {
						filterParamItemNextClass.setall_frames(jsonitem
								.getInt("all_frames"));
					}
					if (!jsonitem.isNull("right_from")) {
						filterParamItemNextClass.setright_from(jsonitem
								.getInt("right_from"));
					}
					if (!jsonitem.isNull("left_from")) {
						filterParamItemNextClass.setleft_from(jsonitem
								.getInt("left_from"));
					}
					if (!jsonitem.isNull("right_frames")) {
						filterParamItemNextClass.setright_frames(jsonitem
								.getInt("right_frames"));
					}
					// Unlike items, next_items take point_center_x and point_center_y regardless
					// of b_face_rect_animation, and that flag is read only after them.
					if (!jsonitem.isNull("point_center_x")) {
						filterParamItemNextClass.setpoint_center_x(jsonitem
								.getInt("point_center_x"));
					}
					if (!jsonitem.isNull("point_center_y")) {
						filterParamItemNextClass.setpoint_center_y(jsonitem
								.getInt("point_center_y"));
					}
					if (!jsonitem.isNull("b_full_screen_animation")) {
						filterParamItemNextClass
								.setb_full_screen_animation(jsonitem
										.getBoolean("b_full_screen_animation"));
					}
					if (!jsonitem.isNull("point_center_offset_y")) {
						filterParamItemNextClass
								.setpoint_center_offset_y(Float
										.valueOf(jsonitem
												.getString("point_center_offset_y")));
					}
					// Rotate lines are also read unconditionally for next_items.
					if (!jsonitem.isNull("rotate_line_right")) {
						filterParamItemNextClass.setrotate_line_right(jsonitem
								.getInt("rotate_line_right"));
					}
					if (!jsonitem.isNull("rotate_line_left")) {
						filterParamItemNextClass.setrotate_line_left(jsonitem
								.getInt("rotate_line_left"));
					}
					if (!jsonitem.isNull("b_action_main")) {
						filterParamItemNextClass.setb_action_main(jsonitem
								.getBoolean("b_action_main"));
					}
					if (!jsonitem.isNull("animation_name")) {
						filterParamItemNextClass.setanimation_name(jsonitem
								.getString("animation_name"));
					}
					if (!jsonitem.isNull("base_path")) {
						filterParamItemNextClass.setbase_path(jsonitem
								.getString("base_path"));
					}
					if (!jsonitem.isNull("b_face_rect_animation")) {
						filterParamItemNextClass
								.setb_face_rect_animation(jsonitem
										.getBoolean("b_face_rect_animation"));
					}
					if (!jsonitem.isNull("animation_from")) {
						filterParamItemNextClass.setanimation_from(jsonitem
								.getInt("animation_from"));
					}
					if (!jsonitem.isNull("animation_action_from")) {
						filterParamItemNextClass
								.setanimation_action_from(jsonitem
										.getInt("animation_action_from"));
					}
					if (!jsonitem.isNull("right_action_frames")) {
						filterParamItemNextClass.setright_action_frames(jsonitem
								.getInt("right_action_frames"));
					}
					if (!jsonitem.isNull("b_for_pupil")) {
						filterParamItemNextClass.setb_for_pupil(jsonitem
								.getBoolean("b_for_pupil"));
					}
					if (!jsonitem.isNull("pupil_type")) {
						filterParamItemNextClass.setpupil_type(jsonitem
								.getInt("pupil_type"));
					}
					// The same ordering rule applies as for items: an element is stored only once
					// it is fully read.
					mFilterParamSecondClass
							.addnextfilterParamItemClass(filterParamItemNextClass);
				}
			}
			// The getter reads back the b_has_music value copied from the root above, so these
			// gated sections must stay after the flag parsing; when the key was absent, the
			// holder's default decides.
			if (mFilterParamSecondClass.getb_has_music()) {
				FilterParamMusicParamClass filterParamMusicParamClass = new FilterParamMusicParamClass();
				// When the flag is true but music_param is absent or null, the new holder is
				// dropped and the result gets no music holder.
				if (!filterPramObject.isNull("music_param")) {
					JSONObject jsonMusic = filterPramObject
							.getJSONObject("music_param");
					if (!jsonMusic.isNull("base_path")) {
						filterParamMusicParamClass
								.setbase_path(jsonMusic.getString("base_path"));
					}
					// delay_time goes through getInt, so "300" and 300 both give 300.
					if (!jsonMusic.isNull("delay_time")) {
						filterParamMusicParamClass
								.setdelay_time(jsonMusic.getInt("delay_time"));
					}
					if (!jsonMusic.isNull("music_name")) {
						filterParamMusicParamClass
								.setmusic_name(jsonMusic.getString("music_name"));
					}
					if (!jsonMusic.isNull("b_loop")) {
						filterParamMusicParamClass.setb_loop(jsonMusic
								.getBoolean("b_loop"));
					}
					// The holder is attached only after all its keys are read, so a failure inside
					// music_param leaves the result without one.
					mFilterParamSecondClass
							.setfilterParamMusicParamClass(filterParamMusicParamClass);
				}
			}
			// Action music uses its own holder type and the music_param_action section, with the
			// same four optional keys as music_param.
			if (mFilterParamSecondClass.getb_has_music_action()) {
				FilterParamMusicParamActionClass filterParamMusicParamClass = new FilterParamMusicParamActionClass();
				if (!filterPramObject.isNull("music_param_action")) {
					JSONObject jsonMusic = filterPramObject
							.getJSONObject("music_param_action");
					if (!jsonMusic.isNull("base_path")) {
						filterParamMusicParamClass
								.setbase_path(jsonMusic.getString("base_path"));
					}
					if (!jsonMusic.isNull("delay_time")) {
						filterParamMusicParamClass
								.setdelay_time(jsonMusic.getInt("delay_time"));
					}
					if (!jsonMusic.isNull("music_name")) {
						filterParamMusicParamClass
								.setmusic_name(jsonMusic.getString("music_name"));
					}
					if (!jsonMusic.isNull("b_loop")) {
						filterParamMusicParamClass.setb_loop(jsonMusic
								.getBoolean("b_loop"));
					}
					mFilterParamSecondClass
							.setfilterParamMusicParamActionClass(filterParamMusicParamClass);
				}
			}
			// The all-music section reuses FilterParamMusicParamClass but reads only base_path and
			// music_name; delay_time is not read here.
			if (mFilterParamSecondClass.getb_has_music_all()) {
				FilterParamMusicParamClass filterParamMusicParamClass = new FilterParamMusicParamClass();
				if (!filterPramObject.isNull("music_param_all")) {
					JSONObject jsonMusic = filterPramObject
							.getJSONObject("music_param_all");
					if (!jsonMusic.isNull("base_path")) {
						filterParamMusicParamClass
								.setbase_path(jsonMusic.getString("base_path"));
					}
					if (!jsonMusic.isNull("music_name")) {
						filterParamMusicParamClass
								.setmusic_name(jsonMusic.getString("music_name"));
					}
					// Looping is forced on whether or not music_param_all contains a b_loop key.
					filterParamMusicParamClass.setb_loop(true);
					mFilterParamSecondClass
							.setfilterParamMusicParamallClass(filterParamMusicParamClass);
				}
			}
			// face_mask_items is read as a single object, not an array, with optional base_path,
			// all_frames and animation_name.
			if (mFilterParamSecondClass.getb_use_face_mask()) {
				FilterParamFaceParamClass filterParamFaceParamClass = new FilterParamFaceParamClass();
				if (!filterPramObject.isNull("face_mask_items")) {
					JSONObject jsonMusic = filterPramObject
							.getJSONObject("face_mask_items");
					if (!jsonMusic.isNull("base_path")) {
						filterParamFaceParamClass.setbase_path(jsonMusic
								.getString("base_path"));
					}
					if (!jsonMusic.isNull("all_frames")) {
						filterParamFaceParamClass.setall_frames(jsonMusic
								.getInt("all_frames"));
					}
					if (!jsonMusic.isNull("animation_name")) {
						filterParamFaceParamClass.setanimation_name(jsonMusic
								.getString("animation_name"));
					} 
					mFilterParamSecondClass
							.setfilterParamFaceParamClass(filterParamFaceParamClass);
				}			}
			// The action variant reads face_mask_items_action into a separate
			// FilterParamFaceParamClass stored through setfilterParamFaceParamClassAction.
			if (mFilterParamSecondClass.getb_use_face_mask_action()) {
				FilterParamFaceParamClass filterParamFaceParamClass = new FilterParamFaceParamClass();
				if (!filterPramObject.isNull("face_mask_items_action")) {
					JSONObject jsonMusic = filterPramObject
							.getJSONObject("face_mask_items_action");
					if (!jsonMusic.isNull("base_path")) {
						filterParamFaceParamClass.setbase_path(jsonMusic
								.getString("base_path"));
					}
					if (!jsonMusic.isNull("all_frames")) {
						filterParamFaceParamClass.setall_frames(jsonMusic
								.getInt("all_frames"));
					}
					if (!jsonMusic.isNull("animation_name")) {
						filterParamFaceParamClass.setanimation_name(jsonMusic
								.getString("animation_name"));
					} 
					mFilterParamSecondClass
							.setfilterParamFaceParamClassAction(filterParamFaceParamClass);
				}			
			}
			// Inside deformation_param both keys are required. getBoolean and getInt throw a
			// JSONException when b_gradation or deformation_type is missing, and that stops all
			// later sections.
			if (mFilterParamSecondClass.getb_has_deformation()) {
				FilterParamDeformationParamClass filterParamDeformationParamClass = new FilterParamDeformationParamClass();
				if (!filterPramObject.isNull("deformation_param")) {
					JSONObject jsondeformation = filterPramObject
							.getJSONObject("deformation_param");
					filterParamDeformationParamClass.setb_gradation(jsondeformation.getBoolean("b_gradation"));
					filterParamDeformationParamClass.setdeformation_type(jsondeformation.getInt("deformation_type"));
					mFilterParamSecondClass.setfilterParamDeformationParamClass(filterParamDeformationParamClass);
				}
			}
			// The same required pair applies to deformation_param_action, which is stored in
			// FilterParamDeformationParamActionClass.
			if (mFilterParamSecondClass.getb_has_deformation_action()) {
				FilterParamDeformationParamActionClass filterParamDeformationParamClass = new FilterParamDeformationParamActionClass();
				if (!filterPramObject.isNull("deformation_param_action")) {
					JSONObject jsondeformation = filterPramObject
							.getJSONObject("deformation_param_action");
					filterParamDeformationParamClass.setb_gradation(jsondeformation.getBoolean("b_gradation"));
					filterParamDeformationParamClass.setdeformation_type(jsondeformation.getInt("deformation_type"));
					mFilterParamSecondClass.setfilterParamDeformationParamActionClass(filterParamDeformationParamClass);
				}
			}
			// Unlike the sections above, filter_param is fetched without an isNull check, so a
			// true b_has_filter with no filter_param throws here and filter_param_action is never
			// reached.
			if (mFilterParamSecondClass.getb_has_filter()) {
				FilterParamEffectParamClass filterParamEffectParamClass = new FilterParamEffectParamClass();
					JSONObject jsondeformation = filterPramObject.getJSONObject("filter_param");
					// Each of the eight b_use_* flags is optional, and missing ones keep the
					// holder's defaults.
					if(!jsondeformation.isNull("b_use_broken"))
					{
						filterParamEffectParamClass.setb_use_broken(jsondeformation.getBoolean("b_use_broken"));
					}
					if(!jsondeformation.isNull("b_use_vignette"))
					{
						filterParamEffectParamClass.setb_use_vignette(jsondeformation.getBoolean("b_use_vignette"));
					}
					if(!jsondeformation.isNull("b_use_color_cube"))
					{
						filterParamEffectParamClass.setb_use_color_cube(jsondeformation.getBoolean("b_use_color_cube"));
					}
					if(!jsondeformation.isNull("b_use_tiltshift"))
					{
						filterParamEffectParamClass.setb_use_tiltshift(jsondeformation.getBoolean("b_use_tiltshift"));
					}
					if(!jsondeformation.isNull("b_use_mask1"))
					{
						filterParamEffectParamClass.setb_use_mask1(jsondeformation.getBoolean("b_use_mask1"));
					}
					if(!jsondeformation.isNull("b_use_mask2"))
					{
						filterParamEffectParamClass.setb_use_mask2(jsondeformation.getBoolean("b_use_mask2"));
					}
					if(!jsondeformation.isNull("b_use_mask3"))
					{
						filterParamEffectParamClass.setb_use_mask3(jsondeformation.getBoolean("b_use_mask3"));
					}
					if(!jsondeformation.isNull("b_use_mask4"))
					{
						filterParamEffectParamClass.setb_use_mask4(jsondeformation.getBoolean("b_use_mask4"));
					}
					// A present mask_paramN object must hold both mask_typeN and mask_image_nameN,
					// with N matching the outer key; for example, mask_param4 needs mask_type4 and
					// mask_image_name4.
					if (!jsondeformation.isNull("mask_param4")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param4");
						filterParamEffectParamClass.setmask_type4(jsonmask.getInt("mask_type4"));
						filterParamEffectParamClass.setmask_image_name4(jsonmask.getString("mask_image_name4"));
					}
					if (!jsondeformation.isNull("mask_param3")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param3");
						filterParamEffectParamClass.setmask_type3(jsonmask.getInt("mask_type3"));
						filterParamEffectParamClass.setmask_image_name3(jsonmask.getString("mask_image_name3"));
					}
					if (!jsondeformation.isNull("mask_param2")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param2");
						filterParamEffectParamClass.setmask_type2(jsonmask.getInt("mask_type2"));
						filterParamEffectParamClass.setmask_image_name2(jsonmask.getString("mask_image_name2"));
					}
					if (!jsondeformation.isNull("mask_param1")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param1");
						filterParamEffectParamClass.setmask_type1(jsonmask.getInt("mask_type1"));
						filterParamEffectParamClass.setmask_image_name1(jsonmask.getString("mask_image_name1"));
					}
					// blur_size is parsed from text, so 2 gives 2.0f; non-numeric text throws an
					// uncaught NumberFormatException.
					if (!jsondeformation.isNull("blur_size")) {
						filterParamEffectParamClass.setblur_size(Float.valueOf(jsondeformation.getString("blur_size")));
					}
					if (!jsondeformation.isNull("filter_name")) {
						filterParamEffectParamClass.setfilter_name(jsondeformation.getString("filter_name"));
					}
					if (!jsondeformation.isNull("cube_image_name")) {
						filterParamEffectParamClass.setcube_image_name(jsondeformation.getString("cube_image_name"));
					}
					// A present vignette_param must hold all seven keys. start, end and the center
					// are parsed as floats from text, and the color channels as ints, so a color_r
					// of 255.9 becomes 255.
					if (!jsondeformation.isNull("vignette_param")) {
						JSONObject jsonvignette = jsondeformation.getJSONObject("vignette_param");
						filterParamEffectParamClass.setend(Float.valueOf(jsonvignette.getString("end")));
						filterParamEffectParamClass.setstart(Float.valueOf(jsonvignette.getString("start")));
						filterParamEffectParamClass.setcenter_y(Float.valueOf(jsonvignette.getString("center_y")));
						filterParamEffectParamClass.setcenter_x(Float.valueOf(jsonvignette.getString("center_x")));
						filterParamEffectParamClass.setcolor_b(jsonvignette.getInt("color_b"));
						filterParamEffectParamClass.setcolor_g(jsonvignette.getInt("color_g"));
						filterParamEffectParamClass.setcolor_r(jsonvignette.getInt("color_r"));
					}
					// A present lock_param needs both b_lock and for_sns.
					if (!jsondeformation.isNull("lock_param")) {
						JSONObject jsonlock = jsondeformation.getJSONObject("lock_param");
						filterParamEffectParamClass.setb_lock(jsonlock.getBoolean("b_lock"));
						filterParamEffectParamClass.setfor_sns(jsonlock.getString("for_sns"));
					}
					// The holder is attached only if every filter_param step succeeded.
					mFilterParamSecondClass.setfilterParamEffectParamClass(filterParamEffectParamClass);
			}
			// The action variant parses filter_param_action with exactly the same rules, also
			// without an isNull check, and stores it through setfilterParamEffectParamActionClass.
			if (mFilterParamSecondClass.getb_has_filter_action()) {
				FilterParamEffectParamClass filterParamEffectParamClass = new FilterParamEffectParamClass();
					JSONObject jsondeformation = filterPramObject.getJSONObject("filter_param_action");
					if(!jsondeformation.isNull("b_use_broken"))
					{
						filterParamEffectParamClass.setb_use_broken(jsondeformation.getBoolean("b_use_broken"));
					}
					if(!jsondeformation.isNull("b_use_vignette"))
					{
						filterParamEffectParamClass.setb_use_vignette(jsondeformation.getBoolean("b_use_vignette"));
					}
					if(!jsondeformation.isNull("b_use_color_cube"))
					{
						filterParamEffectParamClass.setb_use_color_cube(jsondeformation.getBoolean("b_use_color_cube"));
					}
					if(!jsondeformation.isNull("b_use_tiltshift"))
					{
						filterParamEffectParamClass.setb_use_tiltshift(jsondeformation.getBoolean("b_use_tiltshift"));
					}
					if(!jsondeformation.isNull("b_use_mask1"))
					{
						filterParamEffectParamClass.setb_use_mask1(jsondeformation.getBoolean("b_use_mask1"));
					}
					if(!jsondeformation.isNull("b_use_mask2"))
					{
						filterParamEffectParamClass.setb_use_mask2(jsondeformation.getBoolean("b_use_mask2"));
					}
					if(!jsondeformation.isNull("b_use_mask3"))
					{
						filterParamEffectParamClass.setb_use_mask3(jsondeformation.getBoolean("b_use_mask3"));
					}
					if(!jsondeformation.isNull("b_use_mask4"))
					{
						filterParamEffectParamClass.setb_use_mask4(jsondeformation.getBoolean("b_use_mask4"));
					}
					if (!jsondeformation.isNull("mask_param4")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param4");
						filterParamEffectParamClass.setmask_type4(jsonmask.getInt("mask_type4"));
						filterParamEffectParamClass.setmask_image_name4(jsonmask.getString("mask_image_name4"));
					}
					if (!jsondeformation.isNull("mask_param3")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param3");
						filterParamEffectParamClass.setmask_type3(jsonmask.getInt("mask_type3"));
						filterParamEffectParamClass.setmask_image_name3(jsonmask.getString("mask_image_name3"));
					}
					if (!jsondeformation.isNull("mask_param2")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param2");
						filterParamEffectParamClass.setmask_type2(jsonmask.getInt("mask_type2"));
						filterParamEffectParamClass.setmask_image_name2(jsonmask.getString("mask_image_name2"));
					}
					if (!jsondeformation.isNull("mask_param1")) {
						JSONObject jsonmask = jsondeformation.getJSONObject("mask_param1");
						filterParamEffectParamClass.setmask_type1(jsonmask.getInt("mask_type1"));
						filterParamEffectParamClass.setmask_image_name1(jsonmask.getString("mask_image_name1"));
					}
					if (!jsondeformation.isNull("blur_size")) {
						filterParamEffectParamClass.setblur_size(Float.valueOf(jsondeformation.getString("blur_size")));
					}
					if (!jsondeformation.isNull("filter_name")) {
						filterParamEffectParamClass.setfilter_name(jsondeformation.getString("filter_name"));
					}
					if (!jsondeformation.isNull("cube_image_name")) {
						filterParamEffectParamClass.setcube_image_name(jsondeformation.getString("cube_image_name"));
					}
					if (!jsondeformation.isNull("vignette_param")) {
						JSONObject jsonvignette = jsondeformation.getJSONObject("vignette_param");
						filterParamEffectParamClass.setend(Float.valueOf(jsonvignette.getString("end")));
						filterParamEffectParamClass.setstart(Float.valueOf(jsonvignette.getString("start")));
						filterParamEffectParamClass.setcenter_y(Float.valueOf(jsonvignette.getString("center_y")));
						filterParamEffectParamClass.setcenter_x(Float.valueOf(jsonvignette.getString("center_x")));
						filterParamEffectParamClass.setcolor_b(jsonvignette.getInt("color_b"));
						filterParamEffectParamClass.setcolor_g(jsonvignette.getInt("color_g"));
						filterParamEffectParamClass.setcolor_r(jsonvignette.getInt("color_r"));
					}
					if (!jsondeformation.isNull("lock_param")) {
						JSONObject jsonlock = jsondeformation.getJSONObject("lock_param");
						filterParamEffectParamClass.setb_lock(jsonlock.getBoolean("b_lock"));
						filterParamEffectParamClass.setfor_sns(jsonlock.getString("for_sns"));
					}
					mFilterParamSecondClass.setfilterParamEffectParamActionClass(filterParamEffectParamClass);
			}
		} catch (FileNotFoundException e) {
			// Each checked failure is printed, then control goes through finally and the partly
			// filled result is returned. FileNotFoundException and UnsupportedEncodingException
			// must be caught before IOException because they are its subclasses.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// br is null when the file could not be opened, so nothing is closed in that case.
			if (br != null) {
				try {
					// Closing the BufferedReader also closes the InputStreamReader and
					// FileInputStream it wraps.
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The field is cleared so the next call does not see this call's closed reader.
				br = null;
			}
		}
		// Returns the object created at the start of this call even when parsing stopped early;
		// the same instance stays in mFilterParamSecondClass until the next call.
		return mFilterParamSecondClass;
	}
}
