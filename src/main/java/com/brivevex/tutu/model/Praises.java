package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The praises block of a UserDynamic as sent by the server; the screens only use the
 * counts in DynamicCount, so nothing of it is read.
 */
public class Praises implements Serializable {
}
