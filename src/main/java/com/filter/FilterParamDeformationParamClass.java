/*
 * Has the same two fields and accessors as FilterParamDeformationParamActionClass: a deformation
 * type code that defaults to 0 and a gradation flag that defaults to false.
 */
package com.filter;

public class FilterParamDeformationParamClass {
	private int deformation_type = 0;
	private boolean b_gradation = false;
	
	public void setdeformation_type(int deformationtype) 
	{
		deformation_type = deformationtype;
	}
	public void setb_gradation(boolean bgradation) 
	{
		b_gradation = bgradation;
	}
	public int getdeformation_type() 
	{
		return deformation_type;
	}
	public boolean getb_gradation() 
	{
		return b_gradation;
	}
}
