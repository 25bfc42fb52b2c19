/*
 * Gathers the full parameter set of one effect: feature flags, name and product strings, two lists
 * of FilterParamItemClass entries, and nested parameter objects, with paired normal and action
 * instances for effect, face, deformation and music. Each nested object and list is created with
 * the instance, so getters return non-null values until a setter is given null. Getters return the
 * stored objects themselves, so edits made through them change this instance. Setters replace
 * whole references.
 */
package com.filter;

import java.util.ArrayList;

public class FilterParamSecondClass {
	public void setb_use_face_mask(boolean b) {
		b_use_face_mask = b;
	}
	public void setb_use_face_mask_action(boolean b) {
		b_use_face_mask_action = b;
	}
	public void setb_multi_face(boolean multiface) {
		b_multi_face = multiface;
	}
	public void setb_has_deformation(boolean b) {
		b_has_deformation = b;
	}
	public void setissale(boolean b) {
		issale = b;
	}
	public void setb_need_pay(boolean b_need_pay) {
		this.b_need_pay = b_need_pay;
	}
	public void seteffect_name(String effect_name) {
		this.effect_name = effect_name;
	}
	public void seteffect_icon_name(String effect_icon_name) {
		this.effect_icon_name = effect_icon_name;
	}
	public void setb_has_music(boolean b) {
		b_has_music = b;
	}
	public void setb_has_music_all(boolean b) {
		b_has_music_all = b;
	}
	public void setb_has_action(boolean b) {
		b_has_action = b;
	}
	public void setb_has_filter(boolean b) {
		b_has_filter = b;
	}
	public void setb_has_deformation_action(boolean b) {
		b_has_deformation_action = b;
	}
	public void setb_use_face_filter(boolean b_use_face_filter) {
		this.b_use_face_filter = b_use_face_filter;
	}
	public void setproduct_id(String product_id) {
		this.product_id = product_id;
	}
	/**
	 * Unboxes the Boolean into a primitive field, so null throws NullPointerException.
	 * setb_support_eye_ani and setb_has_music_action behave the same way.
	 */
	public void setb_support_mouth_ani(Boolean b_support_mouth_ani) {
		this.b_support_mouth_ani = b_support_mouth_ani;
	}
	public void setb_support_eye_ani(Boolean b_support_eye_ani) {
		this.b_support_eye_ani = b_support_eye_ani;
	}
	public void setb_has_music_action(Boolean b_has_music_action) {
		this.b_has_music_action = b_has_music_action;
	}
	public void setaction_animation_type(int action_animation_type) {
		this.action_animation_type = action_animation_type;
	}
	public void setb_has_filter_action(boolean b_has_filter_action) {
		this.b_has_filter_action = b_has_filter_action;
	}
	public void setb_use_3d(boolean b_use_3d) {
		this.b_use_3d = b_use_3d;
	}
	/**
	 * Appends to the live list with no duplicate or null check, because ArrayList accepts both,
	 * and the order of calls becomes the list order.
	 */
	public void addfilterParamItemClass(FilterParamItemClass f) {
		filterParamItemClass.add(f);
	}
	/**
	 * Fills a list kept apart from filterParamItemClass; nothing here moves entries between the
	 * two lists.
	 */
	public void addnextfilterParamItemClass(FilterParamItemClass f) {
		nextfilterParamItemClass.add(f);
	}
	public void setfilterParamDeformationParamActionClass(FilterParamDeformationParamActionClass f) {
		filterParamDeformationParamActionClass = f;
	}
	public void setfilterParamDeformationParamClass(FilterParamDeformationParamClass f) {
		filterParamDeformationParamClass = f;
	}
	public void setfilterParamEffectParamClass(FilterParamEffectParamClass f) {
		filterParamEffectParamClass = f;
	}
	/**
	 * The action effect slot uses the same type as the normal one, so an object meant for either
	 * slot can be passed to either setter.
	 */
	public void setfilterParamEffectParamActionClass(FilterParamEffectParamClass f) {
		filterParamEffectParamActionClass = f;
	}
	public void setfilterParamMusicParamActionClass(FilterParamMusicParamActionClass f) {
		filterParamMusicParamActionClass = f;
	}
	public void setfilterParamMusicParamClass(FilterParamMusicParamClass f) {
		filterParamMusicParamClass = f;
	}
	/**
	 * The all-music slot shares FilterParamMusicParamClass with the normal music slot, while the
	 * action music slot has its own type.
	 */
	public void setfilterParamMusicParamallClass(FilterParamMusicParamClass f) {
		filterParamMusicParamallClass = f;
	}	
	public void setfilterParamFaceParamClass(FilterParamFaceParamClass f) {
		filterParamFaceParamClass = f;
	}
	/**
	 * The action face slot shares FilterParamFaceParamClass with the normal face slot.
	 */
	public void setfilterParamFaceParamClassAction(FilterParamFaceParamClass f) {
		filterParamFaceParamClassAction = f;
	}
	public boolean getb_use_face_mask() {
		return b_use_face_mask;
	}
	public boolean getb_use_face_mask_action() {
		return b_use_face_mask_action;
	}
	public boolean getb_multi_face() {
		return b_multi_face;
	}
	public boolean getb_has_deformation() {
		return b_has_deformation;
	}
	public boolean getb_need_pay() {
		return b_need_pay;
	}
	public boolean getissale() {
		return issale;
	}
	public String geteffect_name() {
		return effect_name;
	}
	public String geteffect_icon_name() {
		return effect_icon_name;
	}
	public boolean getb_has_music() {
		return b_has_music;
	}
	public boolean getb_has_music_all() {
		return b_has_music_all;
	}
	public boolean getb_has_action() {
		return b_has_action;
	}
	public boolean getb_has_filter() {
		return b_has_filter;
	}
	public boolean getb_has_deformation_action() {
		return b_has_deformation_action;
	}
	public boolean getb_use_face_filter() {
		return b_use_face_filter;
	}
	public String getproduct_id() {
		return product_id;
	}
	/**
	 * Boxes the primitive field on return, so the result is never null.
	 */
	public Boolean getb_support_mouth_ani() {
		return b_support_mouth_ani;
	}
	public Boolean getb_support_eye_ani() {
		return b_support_eye_ani;
	}
	public Boolean getb_has_music_action() {
		return b_has_music_action;
	}
	public int getaction_animation_type() {
		return action_animation_type;
	}
	public boolean getb_has_filter_action() {
		return b_has_filter_action;
	}
	public boolean getb_use_3d() {
		return b_use_3d;
	}
	/**
	 * Returns the list itself, not a copy, so a caller's add, remove or clear changes this
	 * object's contents.
	 */
	public ArrayList<FilterParamItemClass> getfilterParamItemClass() {
		return filterParamItemClass;
	}
	public ArrayList<FilterParamItemClass> getnextfilterParamItemClass() {
		return nextfilterParamItemClass;
	}
	public FilterParamDeformationParamActionClass getfilterParamDeformationParamActionClass() {
		return filterParamDeformationParamActionClass;
	}
	public FilterParamDeformationParamClass getfilterParamDeformationParamClass() {
		return filterParamDeformationParamClass;
	}
	public FilterParamEffectParamClass getfilterParamEffectParamClass() {
		return filterParamEffectParamClass;
	}
	public FilterParamEffectParamClass getfilterParamEffectParamActionClass() {
		return filterParamEffectParamActionClass;
	}
	public FilterParamMusicParamActionClass getfilterParamMusicParamActionClass() {
		return filterParamMusicParamActionClass;
	}
	public FilterParamMusicParamClass getfilterParamMusicParamClass() {
		return filterParamMusicParamClass;
	}	
	public FilterParamMusicParamClass getfilterParamMusicParamallClass() {
		return filterParamMusicParamallClass;
	}
	public FilterParamFaceParamClass getfilterParamFaceParamClass() {
		return filterParamFaceParamClass;
	}
	public FilterParamFaceParamClass getfilterParamFaceParamClassAction() {
		return filterParamFaceParamClassAction;
	}	
	/**
	 * Unlike the other fields, these three strings have no initializer, so their getters return
	 * null until they are set.
	 */
	private String effect_name;
	private String effect_icon_name;
	private String product_id;
	/**
	 * These three are boxed Booleans, but they start at false and are only assigned from primitive
	 * arguments, so the unboxing getters never meet null.
	 */
	private Boolean b_use_face_mask=false;
	private Boolean b_use_face_mask_action=false;
	private Boolean b_multi_face=false;
	private boolean b_has_deformation=false;
	private boolean b_need_pay=false;
	/**
	 * Public with no accessors, read and written directly, and it starts at 0.
	 */
	public int    issel=0;
	private boolean issale=false;
	
	private boolean b_has_music=false;
	private boolean b_has_action=false;
	private boolean b_has_music_all=false;
	private boolean b_has_filter=false;
	private boolean b_has_deformation_action=false;
	
	private boolean b_use_face_filter=false;
	private boolean b_support_mouth_ani=false;
	private boolean b_support_eye_ani=false;
	private boolean b_has_music_action=false;
	
	/**
	 * A public, preformatted string with its currency sign included. Each instance starts with the
	 * same text, and nothing here parses or validates it.
	 */
	public String strprice="$0.99";
	private ArrayList<FilterParamItemClass> filterParamItemClass=new ArrayList<FilterParamItemClass>();
	private ArrayList<FilterParamItemClass> nextfilterParamItemClass=new ArrayList<FilterParamItemClass>();
	/**
	 * Built together with the other nested objects, so creating this class also constructs every
	 * nested parameter object, even ones a caller later replaces.
	 */
	private FilterParamDeformationParamActionClass filterParamDeformationParamActionClass=new FilterParamDeformationParamActionClass();
	private FilterParamDeformationParamClass filterParamDeformationParamClass=new FilterParamDeformationParamClass();
	private FilterParamEffectParamClass filterParamEffectParamClass=new FilterParamEffectParamClass();
	private FilterParamEffectParamClass filterParamEffectParamActionClass=new FilterParamEffectParamClass();
	private FilterParamMusicParamActionClass filterParamMusicParamActionClass=new FilterParamMusicParamActionClass();
	private FilterParamMusicParamClass filterParamMusicParamClass=new FilterParamMusicParamClass();
	private FilterParamMusicParamClass filterParamMusicParamallClass=new FilterParamMusicParamClass();
	private FilterParamFaceParamClass filterParamFaceParamClass=new FilterParamFaceParamClass();
	private FilterParamFaceParamClass filterParamFaceParamClassAction=new FilterParamFaceParamClass();
	/**
	 * Accepts any int through its setter, and 0 is the starting value.
	 */
	private int action_animation_type=0;
	private boolean b_has_filter_action=false;
	private boolean b_use_3d=false;
}
