/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.fenvora.tutor2.ui.activity.org;

public class OrgLoginActivity {

}
