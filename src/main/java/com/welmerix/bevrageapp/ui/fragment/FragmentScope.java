package com.welmerix.bevrageapp.ui.fragment;

import javax.inject.Scope;

/**
 * Dagger2 scope annotation, binds the component lifecycle to the
 * fragment lifecycle.
 */
@Scope
public @interface FragmentScope {}
