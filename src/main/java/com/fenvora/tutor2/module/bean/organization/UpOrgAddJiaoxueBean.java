/*
 * Holds the string fields area_id, city, ins_id, name, provinces and telephone for a request. Each
 * has a plain getter and setter with no checks.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpOrgAddJiaoxueBean {
	private String area_id;
	private String city;
	private String ins_id;
	private String name;
	private String provinces;
	/**
	 * telephone is kept as a String, so leading zeros or a plus sign survive, but no format is
	 * validated. All fields stay null until set.
	 */
	private String telephone;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIns_id() {
		return ins_id;
	}

	public void setIns_id(String ins_id) {
		this.ins_id = ins_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
