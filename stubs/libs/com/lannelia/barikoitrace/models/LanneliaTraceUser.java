/*
 * Stand-in for the trace user of the LanneliaTrace SDK (com.lannelia.barikoitrace): the user
 * LanneliaTrace.setOrCreateUser keeps, with the id it made for it.
 */
package com.lannelia.barikoitrace.models;

public final class LanneliaTraceUser {
    private final String id;
    private final String name;
    private final String email;
    private final String phone;

    public LanneliaTraceUser(String id, String name, String email, String phone) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "LanneliaTraceUser{id=" + id + ", name=" + name + ", email=" + email
                + ", phone=" + phone + "}";
    }
}
