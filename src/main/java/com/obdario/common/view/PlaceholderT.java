/*
 * Empty package-private class that declares no members.
 */
package com.obdario.common.view;

class PlaceholderT {
}
