/*
 * Builds the expert search filters from a JSON object in one static parse pass and exposes them as
 * three lists. Each list starts empty, and parse is the only method here that fills them. The
 * getters hand out the live lists, so a caller that edits one changes the entity. A missing key or
 * a non-array value leaves that list empty.
 */
package com.talvetor.talriro.consult.home.expert;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The expert search's dynamic filters: consult types ("filters"), academic titles
 * ("subFilters") and the two-level standard departments ("departments").
 */
public class ConsultExpertDynamicFilterEntity implements Serializable {

    private List<ConsultTypeEntity> filters = new ArrayList<ConsultTypeEntity>();
    private List<AcademicTitleEntity> subFilters = new ArrayList<AcademicTitleEntity>();
    private List<DepartmentLevelOneEntity> departments = new ArrayList<DepartmentLevelOneEntity>();

    public static ConsultExpertDynamicFilterEntity parse(JSONObject json) {
        ConsultExpertDynamicFilterEntity entity = new ConsultExpertDynamicFilterEntity();
        // A null input is not an error; the caller gets an entity whose three lists are empty but
        // usable.
        if (json == null) {
            return entity;
        }
        JSONArray array = json.optJSONArray("filters");
        // The null check in the loop condition lets one loop cover both a missing array and an
        // empty one.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // optInt and optString supply defaults when id or name is missing, so an entry is
            // never skipped for a missing field.
            entity.filters.add(new ConsultTypeEntity(o.optInt("id"), o.optString("name")));
        }
        array = json.optJSONArray("subFilters");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            entity.subFilters.add(new AcademicTitleEntity(o.optInt("id"), o.optString("name")));
        }
        array = json.optJSONArray("departments");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Each level-one department gets all its sub-departments before it is added to the
            // list, so the list never holds a half-filled group.
            DepartmentLevelOneEntity one = new DepartmentLevelOneEntity(o.optInt("id"), o.optString("name"));
            // Example: {"id":3,"name":"A","subDepartments":[{"id":31,"name":"B"}]} gives group 3
            // with one child, 31. Without subDepartments the group has no children.
            JSONArray subs = o.optJSONArray("subDepartments");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONObject s = subs.optJSONObject(j);
                one.subDepartments.add(new DepartmentLevelOneEntity.DepartmentLevelTwoEntity(s.optInt("id"), s.optString("name")));
            }
            entity.departments.add(one);
        }
        return entity;
    }

    public List<ConsultTypeEntity> getFilters() {
        return filters;
    }

    public List<AcademicTitleEntity> getSubFilters() {
        return subFilters;
    }

    public List<DepartmentLevelOneEntity> getDepartments() {
        return departments;
    }

    /**
     * Consult type option parsed from "filters"; the no-arg constructor and setters also allow
     * building one without JSON.
     */
    public static class ConsultTypeEntity implements Serializable {
        private int id;
        private String name;

        public ConsultTypeEntity() {
        }

        public ConsultTypeEntity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class AcademicTitleEntity implements Serializable {
        private int id;
        private String name;

        public AcademicTitleEntity() {
        }

        public AcademicTitleEntity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Unlike the other two entry types it has no setters and no id getter, so only its name and
     * children can be read outside this class.
     */
    public static class DepartmentLevelOneEntity implements Serializable {
        private int id;
        private String name;
        /**
         * Starts empty; parse fills it through direct field access, which Java allows because this
         * nested class lives inside the parsing class.
         */
        private List<DepartmentLevelTwoEntity> subDepartments = new ArrayList<DepartmentLevelTwoEntity>();

        public DepartmentLevelOneEntity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<DepartmentLevelTwoEntity> getSubDepartments() {
            return subDepartments;
        }

        /**
         * Leaf department; its id is what the popup listener matches against the picked index.
         */
        public static class DepartmentLevelTwoEntity implements Serializable {
            private int id;
            private String name;

            public DepartmentLevelTwoEntity(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
