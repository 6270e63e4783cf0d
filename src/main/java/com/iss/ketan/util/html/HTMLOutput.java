/*
 * Empty class with no members, holding no state and no behaviour.
 */
package com.iss.ketan.util.html;

public class HTMLOutput {
}
