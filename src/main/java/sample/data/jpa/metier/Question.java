/*
 * JPA entity for a quiz question, holding its statement, the Reponse with its accepted answers,
 * and the Quizz it belongs to.
 */
package sample.data.jpa.metier;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
public class Question implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String enonce;
    /**
     * CascadeType.ALL means saving a question also saves its Reponse, which the controllers rely
     * on after editing answers; the foreign key is kept in column bonne_reponse.
     */
    @OneToOne( cascade = {CascadeType.ALL} )
    @JoinColumn(name="bonne_reponse", referencedColumnName = "id")
    private Reponse reponse;
    @ManyToOne
    @JoinColumn(name="id_quizz")
    private Quizz quizz;
}
