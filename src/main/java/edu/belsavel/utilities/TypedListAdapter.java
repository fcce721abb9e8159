/*
 * Puts a runtime element-type check in front of an ArrayList. AbstractList builds iteration,
 * addAll, contains and the rest on the overridden get, size, set, add and remove, so every
 * insertion through the list's own methods ends in checkType. Reads and removals pass straight
 * through unchecked. Subclasses that write through getBackingList or getBackingCollection reach
 * the ArrayList directly and skip the check.
 */
package edu.belsavel.utilities;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list typed to one element class: it accepts only instances of that class and rejects others.
 * Subclasses cast the elements they read without further checks.
 */
public class TypedListAdapter extends AbstractList
{
   /** The class every element must be an instance of. */
   private final Class fElementType;

   /** The list that holds the elements. */
   private final List fBackingList;

   /**
    * Creates an empty list typed to the given class.
    *
    * @param iElementType the class every element must be an instance of.
    */
   protected TypedListAdapter(Class iElementType)
   {
      this(iElementType, new ArrayList());
   } // End TypedListAdapter()

   /**
    * Creates a list typed to the given class, holding the given elements.
    *
    * @param iElementType the class every element must be an instance of.
    * @param iInitialList the elements to hold; each must be an instance of the type.
    */
   protected TypedListAdapter(Class iElementType, List iInitialList)
   {
      fElementType = iElementType;
      // The elements are always copied into a new ArrayList, so the list passed in is not shared.
      // addAll goes through add(int, Object), so each initial element is checked, and a mismatched
      // one makes the constructor throw.
      fBackingList = new ArrayList();
      addAll(iInitialList);
   } // End TypedListAdapter()

   /**
    * Returns the live list that holds the elements.
    *
    * @return the backing list.
    */
   protected List getBackingList()
   {
      // The backing list is live: its changes show in this list, and writes made through it are
      // not type-checked.
      return fBackingList;
   } // End getBackingList()

   /**
    * Returns the elements as a Collection.
    *
    * @return the backing list as a Collection.
    */
   protected Collection getBackingCollection()
   {
      return fBackingList;
   } // End getBackingCollection()

   /**
    * Returns the element at the given index.
    *
    * @param iIndex the index.
    * @return the element.
    */
   public Object get(int iIndex)
   {
      return fBackingList.get(iIndex);
   } // End get()

   /**
    * Returns the number of elements.
    *
    * @return the number of elements.
    */
   public int size()
   {
      return fBackingList.size();
   } // End size()

   /**
    * Sets the element at the given index.
    *
    * @param iIndex the index.
    * @param iElement the element, an instance of the list's type.
    * @return the element that was there.
    */
   public Object set(int iIndex, Object iElement)
   {
      return fBackingList.set(iIndex, checkType(iElement));
   } // End set()

   /**
    * Inserts an element at the given index.
    *
    * @param iIndex the index.
    * @param iElement the element, an instance of the list's type.
    */
   public void add(int iIndex, Object iElement)
   {
      fBackingList.add(iIndex, checkType(iElement));
   } // End add()

   /**
    * Removes the element at the given index.
    *
    * @param iIndex the index.
    * @return the removed element.
    */
   public Object remove(int iIndex)
   {
      return fBackingList.remove(iIndex);
   } // End remove()

   /**
    * Returns the element if it is an instance of the list's type.
    *
    * @throws ClassCastException if it is not.
    */
   private Object checkType(Object iElement)
   {
      // isInstance(null) is false, so a null element is rejected with the message "null is not a"
      // followed by the type name. Instances of subclasses of the type are accepted.
      if (!fElementType.isInstance(iElement))
      {
         throw new ClassCastException(iElement + " is not a " + fElementType.getName());
      } // End if
      return iElement;
   } // End checkType()
} // End class TypedListAdapter
