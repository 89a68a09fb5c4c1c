/*
 * Declares one void method that takes a TagsActivity, as the entry point for injecting its fields.
 */
package com.elreto.appfactory.radioone.ui;

public interface TagsActivity_GeneratedInjector {
  void injectTagsActivity(TagsActivity tagsActivity);
}
