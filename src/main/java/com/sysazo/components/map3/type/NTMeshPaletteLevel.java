/*
 * Value that pairs a mesh name with a level. equals and hashCode both use the two fields, so equal
 * objects always hash alike and the type works as a set or map key.
 */
package com.sysazo.components.map3.type;

public class NTMeshPaletteLevel {

    private final String meshName;
    private final int level;

    public NTMeshPaletteLevel(String meshName, int level) {
        this.meshName = meshName;
        this.level = level;
    }

    public String getMeshName() {
        return meshName;
    }

    @Override
    public String toString() {
        return "[mesh:" + meshName + ", level:" + level + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NTMeshPaletteLevel) {
            NTMeshPaletteLevel level = (NTMeshPaletteLevel) o;
            // A match needs the same name and the same level; a null meshName on this side would
            // throw.
            return meshName.equals(level.meshName) && this.level == level.level;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Level goes in first, then the name hash; level 2 with name hash h gives (5*31+2)*31+h,
        // which is 4867+h.
        int hash = 5;
        hash = hash * 31 + level;
        hash = hash * 31 + meshName.hashCode();
        return hash;
    }

}
