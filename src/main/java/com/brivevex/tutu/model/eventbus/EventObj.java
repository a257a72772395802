/*
 * Empty serializable base class that several of the event bus marker events extend.
 */
package com.brivevex.tutu.model.eventbus;

import java.io.Serializable;

public class EventObj implements Serializable {

}
