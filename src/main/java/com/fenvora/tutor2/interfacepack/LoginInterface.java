/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.fenvora.tutor2.interfacepack;

public class LoginInterface {
}
