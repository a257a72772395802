package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The user's grade/recharge info, cached as JSON by FragmentBase; only stored and passed
 * around, no field of it is read.
 */
public class UserGradeInfo implements Serializable {
}
