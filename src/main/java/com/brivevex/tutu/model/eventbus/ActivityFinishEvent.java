/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.brivevex.tutu.model.eventbus;

public class ActivityFinishEvent extends EventObj{

}
