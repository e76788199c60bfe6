package com.fenvora.tutor2.ui.adapter;

/**
 * Declares no members; the home screen only keeps a field of this type.
 */
public class AdapterHomeShequ {
}
