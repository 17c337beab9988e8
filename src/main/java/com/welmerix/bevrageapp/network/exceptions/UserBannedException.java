/*
 * Unchecked marker exception that holds no data and is told apart only by its type.
 */
package com.welmerix.bevrageapp.network.exceptions;

public class UserBannedException  extends RuntimeException {
}
