/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.fenvora.tutor2.ui.activity.me;

public class OrgPublishDetail {
}
