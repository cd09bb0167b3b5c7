package com.soltelix.models.therapist_profile.timeslots.update_timeslots;

/**
 * Save request for time slots. The save sends a JsonObject body instead, so this has no members.
 */
public class UpdateTimeslotRequest
{
}
