package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The comments block of a UserDynamic as sent by the server; the screens load comments
 * separately, so nothing of it is read.
 */
public class CommentsList implements Serializable {
}
