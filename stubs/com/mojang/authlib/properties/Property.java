// Stand-in for the host's authlib Property: a named profile value.
package com.mojang.authlib.properties;

public record Property(String name, String value) {}
