/*
 * Read-only view of a user access state: its mode source and its operational mode. Template is the
 * immutable value implementation. It also carries a safety type, which is not exposed through the
 * interface. DEFAULT is a ready-made value that has no source, manual mode and normal safety.
 */
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

import java.util.Objects;

public interface UserAccessState {

    /**
     * Equal to any Template built from NONE, MANUAL and NORMAL, because Template compares field
     * values rather than identity.
     */
    UserAccessState DEFAULT = new Template(OperationalModeSource.NONE, OperationalMode.MANUAL, SafetyType.NORMAL);

    OperationalModeSource getOperationalModeSource();

    OperationalMode getOperationalMode();

    /** A state as a value: equal when source, mode and safety type are equal. */
    class Template implements UserAccessState {
        private final OperationalModeSource operationalModeSource;
        private final OperationalMode operationalMode;
        /**
         * No getter exposes this field; it counts only in equals, hashCode and toString.
         */
        private final SafetyType safetyType;

        public Template(OperationalModeSource operationalModeSource, OperationalMode operationalMode, SafetyType safetyType) {
            this.operationalModeSource = operationalModeSource;
            this.operationalMode = operationalMode;
            this.safetyType = safetyType;
        }

        @Override
        public OperationalModeSource getOperationalModeSource() {
            return operationalModeSource;
        }

        @Override
        public OperationalMode getOperationalMode() {
            return operationalMode;
        }

        /**
         * Only another Template can be equal, so a different UserAccessState implementation with
         * the same source and mode never equals a Template. The enum fields compare by identity,
         * and two null fields count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Template)) {
                return false;
            }
            Template other = (Template) o;
            return operationalModeSource == other.operationalModeSource
                    && operationalMode == other.operationalMode
                    && safetyType == other.safetyType;
        }

        /**
         * Hashes the same three fields that equals compares, so equal templates share a hash.
         * Objects.hash also accepts null fields.
         */
        @Override
        public int hashCode() {
            return Objects.hash(operationalModeSource, operationalMode, safetyType);
        }

        @Override
        public String toString() {
            return "UserAccessState[source=" + operationalModeSource + ", mode=" + operationalMode
                    + ", safetyType=" + safetyType + "]";
        }
    }
}
