/*
 * Keeps a set of player names matched case-insensitively, keyed by the trimmed lower-case name
 * while remembering the trimmed spelling last added; add, remove and isTeammate all pass through
 * normalize, so they agree on which names are equal.
 */
package de.lanlaria.itzclient.teammate;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TeammateManager {
   private final Map<String, String> teammates = new LinkedHashMap<>();

   public Collection<String> getTeammates() {
      return this.teammates.values();
   }

   public boolean add(String name) {
      String cleanName = name == null ? "" : name.trim();
      String key = this.normalize(cleanName);
      if (key.isEmpty()) {
         return false;
      }
      // Re-adding "STEVE" after " Steve " replaces the stored spelling but keeps the entry's
      // original insertion position, and still returns true.
      this.teammates.put(key, cleanName);
      return true;
   }

   public boolean remove(String name) {
      return this.teammates.remove(this.normalize(name)) != null;
   }

   public boolean isTeammate(String name) {
      return this.teammates.containsKey(this.normalize(name));
   }

   public void clear() {
      this.teammates.clear();
   }

   private String normalize(String name) {
      return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
   }
}
