/*
 * Raw ArrayList subclass adding no members; its elements are untyped Objects.
 */
package com.fenvora.tutor2.commom;

import java.util.ArrayList;

public class MyList extends ArrayList {
}
