/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obdario.chat.adapter;

class ChatPlaceholder {
}
