/*
 * Declares one method that injects dependencies into a TagsListFragment.
 */
package com.elreto.appfactory.radioone.ui.fragments;

public interface TagsListFragment_GeneratedInjector {
  void injectTagsListFragment(TagsListFragment tagsListFragment);
}
