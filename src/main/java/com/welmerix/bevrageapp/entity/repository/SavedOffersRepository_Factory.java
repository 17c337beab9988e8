/*
 * Supplies SavedOffersRepository to Dagger through one shared factory object. Each get call builds
 * a new repository.
 */
package com.welmerix.bevrageapp.entity.repository;

import dagger.internal.Factory;

public final class SavedOffersRepository_Factory implements Factory<SavedOffersRepository> {
  private static final SavedOffersRepository_Factory INSTANCE = new SavedOffersRepository_Factory();

  @Override
  public SavedOffersRepository get() {
    return new SavedOffersRepository();
  }

  public static Factory<SavedOffersRepository> create() {
    return INSTANCE;
  }
}
