/*
 * Declares an empty package-private class with no members.
 */
package com.obdario.common;

class EmptyPlaceholder{}
