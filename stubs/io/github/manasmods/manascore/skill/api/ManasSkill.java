// Stand-in for ManasCore's skill, which no registry here serves: a registered skill and its id.
package io.github.manasmods.manascore.skill.api;

public class ManasSkill {

    private final String id;

    public ManasSkill(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
