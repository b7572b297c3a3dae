/*
 * Empty package-private class with no fields or methods.
 */
package com.fenvetia.blurbackgroundimage;

class Placeholder {
}
