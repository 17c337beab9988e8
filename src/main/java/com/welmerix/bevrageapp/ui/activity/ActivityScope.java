package com.welmerix.bevrageapp.ui.activity;

import javax.inject.Scope;

/**
 * Dagger2 scope annotation, binds the component lifecycle to the
 * activity lifecycle.
 */
@Scope
public @interface ActivityScope {}
