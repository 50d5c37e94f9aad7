/*
 * Short-answer subtype of Reponse, its table keyed by ReponseCourte_Id.
 */
package sample.data.jpa.metier;

import jakarta.persistence.Entity;
import jakarta.persistence.PrimaryKeyJoinColumn;

@Entity
@PrimaryKeyJoinColumn(name="ReponseCourte_Id")
public class ReponseCourte extends Reponse{
}
