/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.iss.ketan.util.basicdatap.format;

class AbstractkwhFormatter$1
{
}
