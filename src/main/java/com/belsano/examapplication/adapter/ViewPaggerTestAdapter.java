package com.belsano.examapplication.adapter;

/**
 * Only the type of an unused field in TestInProgressActivity; it has no behaviour.
 */
public class ViewPaggerTestAdapter {
}
