/*
 * Holds a city id, latitude and longitude as private fields, with no methods.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

public class UpTeacherListBean {
/*
 * city_id传递参数，latitude:纬度，longitude:经度
 * 
 * */
	private int city_id;
	private double latitude;
	private double longitude;
	
}
