/*
 * Mutable pair of public doubles with no accessors; both stay 0.0 until assigned.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A coordinate pair as sent by the server for a user's location.
 */
public class LatLon implements Serializable {

    public double lat;
    public double lon;
}
