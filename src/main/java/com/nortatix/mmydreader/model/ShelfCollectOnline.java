/*
 * Adds a list of online shelf entries to what PublicPage holds.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ShelfCollectOnline extends PublicPage {

   public List<ShelfCollectOnlineBeen> list;
}
