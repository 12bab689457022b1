/*
 * LinkedList holding at most the constructor's size: add inserts at the front, and each insert
 * into a full list first drops the last element.
 */
package us.renbenix.prettifyengine;

import java.util.LinkedList;

public class LimitedLinkedList<T> extends LinkedList<T> {
  private int mMaxSize = 0;

  public LimitedLinkedList(int size) {
    mMaxSize = size;
  }

  private void evictIfFull() {
    if (size() == mMaxSize) {
      removeLast();
    }
  }

  @Override public boolean add(T obj) {
    addFirst(obj);
    return true;
  }

  @Override public void addFirst(T obj) {
    evictIfFull();
    super.addFirst(obj);
  }

  @Override public void addLast(T obj) {
    evictIfFull();
    super.addLast(obj);
  }

  @Override public void add(int location, T object) {
    boolean atEnd = location == size();
    evictIfFull();
    // atEnd is taken before eviction shrinks the list: at size 40 of 40, add(40, x) evicts, then
    // inserts at 39 instead of an out-of-range 40.
    super.add(atEnd ? size() : location, object);
  }
}
