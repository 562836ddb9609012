/*
 * Declares ResourceIds, a final class with no members.
 */
package com.cylaria.ALovePhone;

public final class ResourceIds {}
