package com.fenvora.tutor2.module.bean;

/**
 * 城市信息
 */
public class CityInfo {
}
