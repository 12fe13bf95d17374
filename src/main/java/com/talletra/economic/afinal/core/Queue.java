/*
 * Declares FIFO queue operations on top of Collection, matching java.util.Queue's methods.
 */
package com.talletra.economic.afinal.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

    boolean add(E o);

    boolean offer(E o);

    E remove();

    E poll();

    E element();

    E peek();
}
