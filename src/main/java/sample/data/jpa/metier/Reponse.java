/*
 * Abstract JPA base for an answer, stored with JOINED inheritance: the Reponse row holds the
 * shared id, question link and answer texts, and each subtype such as Choix adds its own table
 * joined on that id.
 */
package sample.data.jpa.metier;

import jakarta.persistence.DiscriminatorColumn;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToOne;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "Type_reponse")
@DiscriminatorValue("Reponse")
public abstract class Reponse implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    @OneToOne
    private Question question;
    /**
     * Public and also given a Lombok getter; controllers add and remove accepted answer strings
     * through getReponses().
     */
    public List<String> reponses = new ArrayList<>();

    /**
     * Default rendering is empty; Choix overrides it.
     */
    public String valHTML(){
        return "";
    }
}
