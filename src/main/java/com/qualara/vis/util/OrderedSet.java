package com.qualara.vis.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * A sorted set whose order is the order in which its elements were first added.
 */
public class OrderedSet<E> extends AbstractSet<E> implements SortedSet<E> {
    private final List<E> elements;

    public OrderedSet() {
        elements = new ArrayList<E>();
    }

    private OrderedSet(Collection<E> elements) {
        // This copies the list, so sub-, head- and tail-sets are independent of this set.
        this.elements = new ArrayList<E>(elements);
    }

    @Override
    public boolean add(E e) {
        // A duplicate keeps its first position. The check scans the list, so each add takes time
        // linear in the size.
        if (elements.contains(e))
            return false;
        return elements.add(e);
    }

    @Override
    public Iterator<E> iterator() {
        // The list's own iterator is returned, so remove through it works and keeps the order.
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }

    /**
     * @return null: the order is that of insertion
     */
    public Comparator<? super E> comparator() {
        return null;
    }

    /**
     * @return a copy of the elements from the first (inclusive) to the second (exclusive); an
     *         element that is not in the set stands for the end
     */
    public SortedSet<E> subSet(E fromElement, E toElement) {
        // Math.max stops an inverted range from throwing. In [a, b, c], subSet(c, a) gives an
        // empty set.
        return new OrderedSet<E>(elements.subList(index(fromElement), Math.max(index(fromElement), index(toElement))));
    }

    public SortedSet<E> headSet(E toElement) {
        // An element not in the set stands for the end, so headSet copies every element.
        return new OrderedSet<E>(elements.subList(0, index(toElement)));
    }

    public SortedSet<E> tailSet(E fromElement) {
        // The tailSet of an element not in the set is empty.
        return new OrderedSet<E>(elements.subList(index(fromElement), elements.size()));
    }

    public E first() {
        if (elements.isEmpty())
            throw new NoSuchElementException();
        return elements.get(0);
    }

    public E last() {
        if (elements.isEmpty())
            throw new NoSuchElementException();
        return elements.get(elements.size() - 1);
    }

    private int index(E element) {
        int index = elements.indexOf(element);
        // An element not in the set maps to the size, one past the last element.
        return index < 0 ? elements.size() : index;
    }
}
