package com.sec.swpedometer;

/**
 * Stand-in for the maker's software pedometer library: the walker's body data. The default is an
 * average adult.
 */
public class UserInfo {
    public float heightCm = 170.0F;
    public float weightKg = 65.0F;
}
